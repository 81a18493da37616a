/*
 * Adds no members, so every call, including getResourceNodeList, comes from ResourceModel.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.mvp.contract.ResourceNodeContract;

public class ResouceNodeModel extends ResourceModel implements ResourceNodeContract.Model {


}
