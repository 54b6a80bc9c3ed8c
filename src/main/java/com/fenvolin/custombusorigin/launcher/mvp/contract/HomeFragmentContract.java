/*
 * Declares empty view and model interfaces, so an implementer only has to satisfy what IView and
 * IModel themselves require.
 */
package com.fenvolin.custombusorigin.launcher.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;

public interface HomeFragmentContract {
    interface View extends IView {
    }

    interface Model extends IModel{
    }
}
