package com.motorola.inputmethod.base;

/** Callback that a plug-in (MIMSBase) hands to the switcher: the switcher sets its input mode. */
interface IMimsBase {
    void iSetInputMode(String mode);
    boolean iCanShowCandidateViewAtStartUp();
}
