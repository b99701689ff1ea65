/*
 * Read-only holder for the cars under a user account, each with id, plate, VIN, engine number and
 * two flags; no setters exist, so values come in reflectively.
 */
package com.fendafen.android.person.bind.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * 用户名下的车辆（/car/getCarsByUserAccount）
 */
public class InsCarInfo implements Protection {
    /**
     * getCars returns this list as stored, so it is null when the value was never filled and
     * callers must check before iterating.
     */
    private List<Car> cars;

    public List<Car> getCars() {
        return cars;
    }

    /**
     * Each car carries its own flags; only the value 1 has a meaning given here, and the code
     * attaches no meaning to any other value.
     */
    public static class Car implements Protection {
        private int carId;
        private String carNo;
        private String carVIN;
        private String engineNo;
        /**
         * 1 已购保（已认证）
         */
        private int verifiedFlag;
        /**
         * 1 已绑定
         */
        private int bindingFlag;

        public int getCarId() {
            return carId;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getCarVIN() {
            return carVIN;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public int getVerifiedFlag() {
            return verifiedFlag;
        }

        public int getBindingFlag() {
            return bindingFlag;
        }
    }
}
