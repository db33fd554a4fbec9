package com.alvaza.pkt;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int transparent = 2130969879;
        private attr() {

        }
    }

    public static final class styleable {

        public static final int VEVirtualView_transparent = 0;

        public static final int[] VEVirtualView = {
            2130969879
        };

        private styleable() {


        }
    }

}
