/*
 * Serializable pair of an organization code and its display name.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class OrgInfo  implements Serializable {
    public String orgCode;
    public String orgName;
}
