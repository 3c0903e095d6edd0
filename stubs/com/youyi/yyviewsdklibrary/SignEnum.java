/* Stand-in for the view SDK's signature keys (see YYSDK). */
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    cyvidor
}
