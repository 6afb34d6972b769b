/*
 * Stand-in for xUtils' RequestParams: the body fields of a POST, text fields and files.
 */
package xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** 文本参数 name -> value, in the order added */
    private final List<String[]> stringParams = new ArrayList<String[]>();
    /** 文件参数, in the order added */
    private final List<String> fileNames = new ArrayList<String>();
    private final List<File> files = new ArrayList<File>();

    public void addBodyParameter(String name, String value) {
        stringParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileNames.add(name);
        files.add(file);
    }

    public List<String[]> getStringParams() {
        return stringParams;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public List<File> getFiles() {
        return files;
    }

    public boolean hasFiles() {
        return !files.isEmpty();
    }
}
