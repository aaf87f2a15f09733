/*
 * ORMLite entity for table "esb_service_list". Each row has a generated integer id, a service id
 * string and a service address string.
 */
package model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "esb_service_list")
public class EsbServiceBean extends BaseEntity {

    /**
     * The database assigns this value on insert, and no setter or getter exposes it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    //服务ID
    @DatabaseField
    private String serviceid;
    //服务地址
    @DatabaseField
    private String serviceadr;

    public String getServiceadr() {
        return serviceadr;
    }

    public void setServiceadr(String serviceadr) {
        this.serviceadr = serviceadr;
    }


    /**
     * Only a setter exists for serviceid; it is read back through toString or the ORMLite table.
     */
    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    /**
     * Prints all three fields, which DebugLog-style logging can use.
     */
    @Override
    public String toString() {
        return "EsbServiceBean{" +
                "id=" + id +
                ", serviceid='" + serviceid + '\'' +
                ", serviceadr='" + serviceadr + '\'' +
                '}';
    }
}
