// Stand-in for thirdparty.text.common.builder.ParamsBuilder: a chained string builder.
package thirdparty.text.common.builder;

public class ParamsBuilder {
    private final StringBuilder sb;

    private ParamsBuilder(String start) {
        sb = new StringBuilder(start == null ? "" : start);
    }

    public static ParamsBuilder create(String start) {
        return new ParamsBuilder(start);
    }

    public ParamsBuilder append(Object value) {
        sb.append(value);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
