package three.gbwhats.latestversion.free.model2;

/**
 * One entry of CountryCodes.json: a country name and its dial code. The dial code is set through
 * setDialCode and read through getCode; both use the same field.
 */
public class Country {
    private String code;
    private String name;

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public void setDialCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
