/*
 * Models a socket message: sender and receiver IDs and a message type around a Content body, which
 * carries a type, a parameter, a device number and a Data part with a file path and a duration.
 * Content and Data are static nested classes, so each can be built without an outer instance.
 */
package lanbetia.container.entity;

/**
 * socket消息接收实体
 */
public class SocketMessage {
    String SenderID;
    String ReceiverID;
    String MessageType;
    Content Content;

    public String getSenderID() {
        return SenderID;
    }

    /**
     * The parameter is lower-case, so the capitalized name on the left resolves to the field
     * without this.
     */
    public void setSenderID(String senderID) {
        SenderID = senderID;
    }

    public String getReceiverID() {
        return ReceiverID;
    }

    public void setReceiverID(String receiverID) {
        ReceiverID = receiverID;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public Content getContent() {
        return Content;
    }

    public void setContent(Content content) {
        Content = content;
    }

    /**
     * 消息body
     */
    public static class Content {
        String Type;
        String Parameter;
        String DevNum;
        Data Data;

        public String getParameter() {
            return Parameter;
        }

        public void setParameter(String parameter) {
            Parameter = parameter;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public Data getData() {
            return Data;
        }

        /**
         * Here the parameter has the same name as the field, so this.Data is needed; a bare Data =
         * Data would assign the parameter to itself.
         */
        public void setData(Data Data) {
            this.Data = Data;
        }

        public String getDevNum() {
            return DevNum;
        }

        public void setDevNum(String devNum) {
            DevNum = devNum;
        }

        /**
         * 消息data
         */
        public static class Data {
            String FilePath;
            /**
             * Duration is an int that reads 0 when never set.
             */
            int Duration;

            public String getFilePath() {
                return FilePath;
            }

            public void setFilePath(String filePath) {
                FilePath = filePath;
            }

            public int getDuration() {
                return Duration;
            }

            public void setDuration(int duration) {
                Duration = duration;
            }
        }
    }
}
