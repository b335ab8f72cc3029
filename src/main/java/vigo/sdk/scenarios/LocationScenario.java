package vigo.sdk.scenarios;

/** Location requests a service config can allow; the string is its key in the config. */
public enum LocationScenario {
    LOCATION_1("location_1");

    public final String value;

    LocationScenario(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    public static LocationScenario fromString(String value) {
        for (LocationScenario scenario : values()) {
            if (scenario.value.equals(value)) {
                return scenario;
            }
        }
        return null;
    }
}
