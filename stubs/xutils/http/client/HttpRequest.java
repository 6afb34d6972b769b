/*
 * Stand-in for xUtils' HttpRequest; only its HttpMethod enum is used by the app.
 */
package xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
