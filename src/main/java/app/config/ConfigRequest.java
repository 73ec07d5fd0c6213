package app.config;

/** The request of PrefsLoader (command 105). */
public class ConfigRequest {
}
