/*
 * Holds one control button's view id, the 1-based bit that enables it in the server's command
 * mask, and whether that bit was set.
 */
package com.fendafen.android.controller.helper;

public class ControlItem {

        private int bitIndex;
        private boolean enabled;
        private int resId;

        public ControlItem(int bitIndex, int resId) {
            this.bitIndex = bitIndex;
            this.resId = resId;
        }

        public int getBitIndex() {
            return bitIndex;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Only 1 enables the item; any other value, such as 0 or 2, disables it.
         */
        public void setEnabled(int enabled) {
            this.enabled = enabled == 1;
        }

        public int getResId() {
            return resId;
        }

    }
