// Stand-in for lib.http.params.helper.ParamsBuilder: request params that start with one pair.
package lib.http.params.helper;

import com.zhouyou.http.model.HttpParams;

public class ParamsBuilder {
    public static HttpParams of(String key, String value) {
        HttpParams params = new HttpParams();
        params.put(key, value);
        return params;
    }
}
