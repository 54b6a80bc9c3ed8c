/*
 * A model's single cleanup hook, called to release what the model holds.
 */
package com.fenvolin.common.base;

public interface IModel {
    void onDestroy();
}
