/*
 * Empty Serializable base type for entities such as EsbServiceBean.
 */
package model;

import java.io.Serializable;

public class BaseEntity implements Serializable {

}
