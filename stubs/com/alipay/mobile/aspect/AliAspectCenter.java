package com.alipay.mobile.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

/** Stand-in for Alipay's AliAspectCenter (around advice on woven calls): lets every call proceed. */
public class AliAspectCenter {
    private static final AliAspectCenter INSTANCE = new AliAspectCenter();

    public static AliAspectCenter aspectOf() {
        return INSTANCE;
    }

    public Object doAspect(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
