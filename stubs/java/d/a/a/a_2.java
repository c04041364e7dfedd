// Stand-in for d.a.a.a_2 (a JSON facade): parses JSON text into a class, handing on to fastjson.
package d.a.a;

import com.alibaba.fastjson.JSON;

public class a_2 {
    public static <T> T b(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
