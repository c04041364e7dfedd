// Stand-in for d.g.b.n: a JSON array of strings (a adds one, toString gives the JSON text), handing on to gson's JsonArray.
package d.g.b;

import com.google.gson.JsonArray;

public class n {
    private final JsonArray array = new JsonArray();

    public void a(String value) {
        array.add(value);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
