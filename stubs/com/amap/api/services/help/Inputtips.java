// Stands in for AMap's com.amap.api.services.help.Inputtips (search SDK); the code only implements
// its listener and starts no input-tip search.
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
