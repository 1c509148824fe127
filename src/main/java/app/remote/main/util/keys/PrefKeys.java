/*
 * A holder for a single string constant, the key "config".
 */
package app.remote.main.util.keys;

public class PrefKeys {
    public static final String CONFIG_KEY = "config";
}
