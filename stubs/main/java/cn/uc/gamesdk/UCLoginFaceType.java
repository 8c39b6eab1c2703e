/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: only the members this project calls. */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
