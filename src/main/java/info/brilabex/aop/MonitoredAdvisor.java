/*
 * Spring advisor that pairs a pointcut matching every method with the timing interceptor, so each
 * advised method call is measured by a probe keyed on its class and method name.
 */
package info.brilabex.aop;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.aopalliance.aop.Advice;
import org.springframework.aop.Pointcut;
import org.springframework.aop.support.AbstractPointcutAdvisor;
import org.springframework.aop.support.StaticMethodMatcherPointcut;

public class MonitoredAdvisor extends AbstractPointcutAdvisor {
	
    /**
     * Created once per advisor; each getter call returns these same instances.
     */
    private MonitoredPointcut pointcut = new MonitoredPointcut();
    
    private MonitoredInterceptor advice = new MonitoredInterceptor();
    
    public Pointcut getPointcut() {
        return pointcut;
    }

    public Advice getAdvice() {
        return advice;
    }
    
    public static class MonitoredPointcut extends StaticMethodMatcherPointcut implements Serializable {
        /**
         * Returns true for every method, so this pointcut selects all the advised object's methods.
         */
        public boolean matches(Method m, Class targetClass) {
            return true;
        }        
    }
}
