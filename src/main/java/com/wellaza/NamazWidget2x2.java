/*
 * Ties the shared daily-times widget logic to the namaz_widget_2x2 layout and fixed size values
 * 150 wide and 170 high.
 */
package com.wellaza;

/**
 * Implementation of App Widget functionality.
 */
public class NamazWidget2x2 extends NamazWidgetCommon {

    @Override
    public int getLayout() {
        return R.layout.namaz_widget_2x2;
    }

    @Override
    protected int getWidth() {
        return 150;
    }

    @Override
    protected int getHeight() {
        return 170;
    }

}
