/*
 * Read-only response holding a logo URL prefix and the list of brands. Each Brand is a SortModel
 * row with an extra logo field that, unlike the outer fields, has a setter.
 */
package com.fendafen.android.person.bind.model;

import com.fendafen.android.base.model.Protection;
import com.fendafen.android.base.widget.sortIndexListview.SortModel;

import java.util.List;

/**
 * 品牌列表（/carBrand/getCarBrands）：logo地址前缀及各品牌
 */
public class CarBrand implements Protection {
    private String logoURL;
    private List<Brand> carBrands;

    public String getLogoURL() {
        return logoURL;
    }

    public List<Brand> getCarBrands() {
        return carBrands;
    }

    /**
     * 一个品牌，作为索引列表的一行
     */
    public static class Brand extends SortModel {
        private String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
