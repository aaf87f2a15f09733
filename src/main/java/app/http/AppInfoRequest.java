/*
 * Common request envelope that Gson serialises: request time, protocol version and a free-text
 * private field. EsbClient.fillAppInfo fills it for the upload-token and refresh requests, so
 * those are subtypes of it. fetchServiceList sends one directly, built with the three-argument
 * constructor.
 */
package app.http;

public class AppInfoRequest {

    private String reqtime;
    private String version;
    private String privatefield;

    public AppInfoRequest() {
    }

    public String getPrivatefield() {
        return privatefield;
    }

    public String getReqtime() {
        return reqtime;
    }

    public String getVersion() {
        return version;
    }

    public void setPrivatefield(String privatefield) {
        this.privatefield = privatefield;
    }

    public void setReqtime(String reqtime) {
        this.reqtime = reqtime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public AppInfoRequest(String privatefield, String reqtime, String version) {
        this.privatefield = privatefield;
        this.reqtime = reqtime;
        this.version = version;
    }
}
