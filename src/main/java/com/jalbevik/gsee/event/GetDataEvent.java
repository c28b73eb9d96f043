/*
 * Mutable carrier pairing a PlanInfo with a nullable Integer exam type.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.PlanInfo;

public class GetDataEvent {

    public PlanInfo planInfo;
    public Integer examType;
}
