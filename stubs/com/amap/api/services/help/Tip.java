// Stands in for AMap's com.amap.api.services.help.Tip (search SDK): an input tip (the code reads none of it).
package com.amap.api.services.help;

public class Tip {
}
