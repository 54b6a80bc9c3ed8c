/*
 * Wraps one deferred File.delete call so that AspectJ around advice can run it. The constructor
 * hands the captured arguments to AroundClosure, and run unpacks them and boxes the boolean
 * result.
 */
package com.alipay.android.phone.falcon.arplatform;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.io.File;

/** AspectJ closure of the woven File.delete call in FalconNativeSupportHelper.toggleForceDisable. */
public class FalconNativeSupportHelper$AjcClosure1 extends AroundClosure {
    public FalconNativeSupportHelper$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // state[0] must be the File and state[1] its JoinPoint; any other type throws
        // ClassCastException.
        return Conversions.booleanObject(FalconNativeSupportHelper.delete_aroundBody0((File) state[0], (JoinPoint) state[1]));
    }
}
