package thep.inne.op.util;

public class LocationLookup {
    // Nothing in the app looks a location up, so none is ever known
    private static Location location;

    public static Location current() {
        return location;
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
