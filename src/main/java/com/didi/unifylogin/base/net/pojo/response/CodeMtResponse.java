/*
 * Its three fields match FragmentMessenger's codeType, prompt and voiceSupport.
 */
package com.didi.unifylogin.base.net.pojo.response;

/** Answer to a code request: the code type the server used and the prompt to show. */
public class CodeMtResponse extends BaseResponse {
    public int code_type;
    public String prompt;
    public boolean voiceSupport;
}
