/*
 * Holds an app version response: code and message around one record with a version string, a force
 * value, a type and an install address. No comparison or download logic lives here; callers read
 * the raw values.
 */
package com.garsavo.germanspeaking.bean;

public class VersionBean {

    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        public int id;
        /**
         * Kept as a String, so ordering versions needs parsing elsewhere. A plain String compare
         * ranks "1.10" below "1.9".
         */
        public String version_no;
        /**
         * An int rather than a boolean; it reads 0 when not set, the same as an explicit 0.
         */
        public int force;
        public String type;
        public String installation_address;

        public int getId() {
            return id;
        }

        public String getVersion_no() {
            return version_no;
        }

        public int getForce() {
            return force;
        }

        public String getType() {
            return type;
        }

        public String getInstallation_address() {
            return installation_address;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setVersion_no(String version_no) {
            this.version_no = version_no;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setInstallation_address(String installation_address) {
            this.installation_address = installation_address;
        }
    }
}
