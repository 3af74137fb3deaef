package info.brilabex.support.spring;

import info.brilabex.proxy.DefaultMonitoredProxyFactory;
import info.brilabex.proxy.MonitoredProxyFactory;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class MonitoredBeansPostProcessor implements BeanFactoryPostProcessor {

	private MonitoredProxyFactory factory = new DefaultMonitoredProxyFactory();

	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
		// Each bean, once initialised, is handed out as a monitored proxy in a domain named after
		// the bean.
		beanFactory.addBeanPostProcessor(new BeanPostProcessor() {
			public Object postProcessAfterInitialization(Object bean, String beanName) {
				return factory.createMonitoredProxy(bean, beanName);
			}
		});
	}
}
