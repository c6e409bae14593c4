// Stand-in for the Gism event builders: register and pay events as a name with its parameters.
package com.gism.sdk;

public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static class GismEvent {
        final String name;
        final String params;

        GismEvent(String name, String params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class RegisterEventBuilder {
        private boolean success;
        private String registerType;

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public RegisterEventBuilder registerType(String registerType) {
            this.registerType = registerType;
            return this;
        }

        public GismEvent build() {
            return new GismEvent("register", "type=" + registerType + " success=" + success);
        }
    }

    public static class PayEventBuilder {
        private boolean success;
        private float payAmount;

        public PayEventBuilder isPaySuccess(boolean success) {
            this.success = success;
            return this;
        }

        public PayEventBuilder payAmount(float payAmount) {
            this.payAmount = payAmount;
            return this;
        }

        public GismEvent build() {
            return new GismEvent("pay", "amount=" + payAmount + " success=" + success);
        }
    }
}
