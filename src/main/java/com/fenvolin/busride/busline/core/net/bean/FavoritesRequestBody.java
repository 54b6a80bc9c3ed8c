/*
 * A CommonRequestBody carrying a list of FavoritesEntity pairs; the list is null until
 * setFavorites is called, and it is kept without copying.
 */
package com.fenvolin.busride.busline.core.net.bean;

import com.fenvolin.common.entity.CommonRequestBody;
import java.util.List;

public class FavoritesRequestBody extends CommonRequestBody {
    private static final long serialVersionUID = 1L;
    private List<FavoritesEntity> favorites;

    public FavoritesRequestBody() {
    }

    public List<FavoritesEntity> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<FavoritesEntity> favorites) {
        this.favorites = favorites;
    }


}
