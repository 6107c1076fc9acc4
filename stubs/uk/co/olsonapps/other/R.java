// Stand-in for the R class of the uk.co.olsonapps.other library: its one string, which the app's
// res/ defines as other_apps.
package uk.co.olsonapps.other;

public final class R {
    public static final class string {
        public static int other_apps = com.melraren.peace.meditations.R.string.other_apps;
    }
}
