package vigo.sdk.scenarios;

/** Perception polls a service config can allow; the string is its key in the config. */
public enum PerceptionScenario {
    PERCEPTION_1("1");

    public final String value;

    PerceptionScenario(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    public static PerceptionScenario fromString(String value) {
        for (PerceptionScenario scenario : values()) {
            if (scenario.value.equals(value)) {
                return scenario;
            }
        }
        return null;
    }
}
