package com.lanmerix.atlasclient.cms;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Runs a test class in the CMS-built client app: its manifest (src/client) and resource package,
 * which the build describes in com/android/tools/test_config_client.properties.
 */
public class ClientAppTestRunner extends RobolectricTestRunner {
    public ClientAppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        try (InputStream in = ClientAppTestRunner.class.getResourceAsStream("/com/android/tools/test_config_client.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
