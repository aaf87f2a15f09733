/*
 * Describes the service-list reply for JSON binding: resdata holds a version string and a list of
 * services, and each service has an id, an address and an innerService flag. Resdata and
 * ServiceBean are inner, non-static classes, so each instance is tied to an instance of its
 * enclosing class.
 */
package com.cyrato.ebs.esbsdk.esb;

import java.util.List;

public class GetServiceListResponse extends BaseResponse {
    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public class Resdata {
        private List<ServiceBean> services;
        private String version;

        public List<ServiceBean> getServices() {
            return services;
        }

        public String getVersion() {
            return version;
        }

        public void setServices(List<ServiceBean> services) {
            this.services = services;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public class ServiceBean {
            /**
             * This is a primitive, so it reads false when the JSON omits it.
             */
            private boolean innerService;
            private String serviceadr;
            private String serviceid;

            public String getServiceadr() {
                return serviceadr;
            }

            public String getServiceid() {
                return serviceid;
            }

            public boolean isInnerService() {
                return innerService;
            }

            public void setInnerService(boolean innerService) {
                this.innerService = innerService;
            }

            public void setServiceadr(String serviceadr) {
                this.serviceadr = serviceadr;
            }

            public void setServiceid(String serviceid) {
                this.serviceid = serviceid;
            }
        }
    }
}
