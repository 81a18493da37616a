/*
 * Adds no members and takes every call, such as detail, comments, scoring and collection, from
 * ResourceModel.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.mvp.contract.ResourceDetailContract;

public class ResourceDetailModel extends ResourceModel implements ResourceDetailContract.Model {




}
