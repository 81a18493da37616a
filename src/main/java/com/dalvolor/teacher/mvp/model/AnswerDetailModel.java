/*
 * Reuses QuestionAnswerModel's behaviour unchanged and adds only the AnswerDetailContract.Model
 * type.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.mvp.contract.AnswerDetailContract;

public class AnswerDetailModel extends QuestionAnswerModel implements AnswerDetailContract.Model {
}
