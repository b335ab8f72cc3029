/*
 * Contract for a profile feature row that supplies a title and a subtitle.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base.model;

public interface IProfileFeatureVm {

    String getFeatureTitle();

    String getFeatureSubtitle();

}
