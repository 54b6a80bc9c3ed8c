/*
 * Gives a place search screen a view that only toggles an empty-result state, paired with a model
 * that has no methods.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;

public interface SearchPositionContract {
    interface View extends IView {

        /**
         * 设置搜索结果
         *
         * @param isEmpty
         */
        void showEmptyPoi(boolean isEmpty);
    }

    interface Model extends IModel {

    }
}
