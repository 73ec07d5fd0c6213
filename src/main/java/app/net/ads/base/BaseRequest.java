package app.net.ads.base;

/** The request of CheckTask (command 177). */
public class BaseRequest {
}
