package hu.belsarel.cbacoupon.event;

import hu.belsarel.cbacoupon.net.APIResponseTypeEnum;
import hu.belsarel.cbacoupon.net.APITypeEnum;

/**
 * Immutable result of one API call, posted on the EventBus by HttpManager's failure handlers.
 * sourceClass is the tag the caller passed, so subscribers can pick out their own results. On
 * network errors, response is an empty string.
 */
public class Event
{
    private String sourceClass;
    private APITypeEnum apiType;
    private APIResponseTypeEnum responseType;
    private Object response;

    public Event(String sourceClass, APITypeEnum apiType, APIResponseTypeEnum responseType, Object response)
    {
        this.sourceClass = sourceClass;
        this.apiType = apiType;
        this.responseType = responseType;
        this.response = response;
    }

    public String getSourceClass()
    {
        return sourceClass;
    }

    public APITypeEnum getApiType()
    {
        return apiType;
    }

    public APIResponseTypeEnum getResponseType()
    {
        return responseType;
    }

    public Object getResponse()
    {
        return response;
    }
}
