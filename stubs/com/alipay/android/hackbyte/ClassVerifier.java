package com.alipay.android.hackbyte;

/** Stand-in for Alipay's hackbyte ClassVerifier (anti-preverify marker class); only named in dead log lines. */
public class ClassVerifier {
}
