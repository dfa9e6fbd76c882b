package com.wellaza;

/**
 * Implementation of App Widget functionality.
 */
public class IftarWidget2x1 extends IftarWidgetCommon {

    /**
     * Layout for the smallest iftar widget; all sizing logic is inherited.
     */
    @Override
    public int getLayout() {
        return R.layout.iftar_widget_2x1;
    }
}
