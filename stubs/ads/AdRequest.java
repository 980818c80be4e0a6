// Stand-in for the Google Mobile Ads AdRequest: a request with no options; it fetches nothing.
package ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
