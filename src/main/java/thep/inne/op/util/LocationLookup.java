package thep.inne.op.util;

public class LocationLookup {
    // The current location, null when none is known
    public static Location current() {
        return null;
    }

    public static class Location {
        private String city;
        private String country;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }
    }
}
