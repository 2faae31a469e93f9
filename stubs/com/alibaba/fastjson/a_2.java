// Stand-in for fastjson's JSON facade under the name the code calls; hands on to the served
// com.alibaba:fastjson.
package com.alibaba.fastjson;

public class a_2 {
    public static String G(Object object) {
        return JSON.toJSONString(object);
    }
}
