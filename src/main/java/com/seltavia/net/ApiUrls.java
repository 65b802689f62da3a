/*
 * Maps an environment number to the base addresses the app talks to, with one method per kind of
 * address. Each getter picks a fixed string with a switch, where 1 to 5 are the only recognised
 * values, and passes it through backend, which can swap the host for one taken from a system
 * property. UrlConfig is reached through the static UrlConfig field, which holds the single
 * instance.
 */
package com.seltavia.net;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApiUrls {
    /**
     * Built with a null marker, and the marker constructor just delegates to the private
     * no-argument one.
     */
    public static final ApiUrls.UrlConfig UrlConfig = new ApiUrls.UrlConfig(null);

    /**
     * API地址配置
     */
    public static final class UrlConfig {
        private UrlConfig() {
        }

        /**
         * The system property seltavia.backend (a base such as "http://127.0.0.1:8080/"), when set,
         * takes the place of every host below; the path after the host stays.
         */
        private static String backend(String url) {
            String backend = System.getProperty("seltavia.backend");
            // indexOf('/', 8) starts searching past the 8 characters of an https scheme, so it
            // finds the slash that ends the host, and everything after that slash is appended to
            // the property value. A bare host leaves an empty path and gives the property value
            // alone, while a base ending in a path such as dev/ gives the property value plus
            // dev/. An empty url, which comes from an unknown env, stays empty.
            return backend == null || url.isEmpty() ? url : backend + url.substring(url.indexOf('/', 8) + 1);
        }

        public UrlConfig(DefaultConstructorMarker marker) {
            this();
        }

        public final String getApiBaseUrl(int env) {
            String baseUrl;
            // Values 2 and 3 share a base, and an unrecognised env yields an empty string.
            switch (env) {
                case 1:
                    baseUrl = "https://api-dev.example/";
                    break;
                case 2:
                    baseUrl = "https://api-test.example/";
                    break;
                case 3:
                    baseUrl = "https://api-test.example/";
                    break;
                case 4:
                    baseUrl = "https://api-yace.example/";
                    break;
                case 5:
                    baseUrl = "https://api.example/";
                    break;
                default:
                    baseUrl = "";
            }
            return backend(baseUrl);
        }

        public final String getCourseBaseUrl() {
            return backend("https://course.example/");
        }

        public final String getCourseUrl(int env) {
            String baseUrl;
            switch (env) {
                case 1:
                    baseUrl = "https://course.example/dev/";
                    break;
                case 2:
                    baseUrl = "https://course.example/test/";
                    break;
                case 3:
                    baseUrl = "https://course.example/test/";
                    break;
                case 4:
                    baseUrl = "https://course.example/pre/";
                    break;
                case 5:
                    baseUrl = "https://course.example/pro/";
                    break;
                default:
                    baseUrl = "";
            }
            return backend(baseUrl);
        }

        public final String getH5BaseUrl(int env) {
            String baseUrl;
            switch (env) {
                case 1:
                    baseUrl = "https://h5test.example/";
                    break;
                case 2:
                    baseUrl = "https://test1.example/";
                    break;
                case 3:
                    baseUrl = "https://test1.example/";
                    break;
                case 4:
                    baseUrl = "https://h5yace.example/";
                    break;
                case 5:
                    baseUrl = "https://h5.example/";
                    break;
                default:
                    baseUrl = "";
            }
            return backend(baseUrl);
        }
    }
}
