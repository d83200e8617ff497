// Stand-in for the help-desk vendor's widget script (no registry serves it), with its wrapper html/widget-mobile-wrapper.html.
// The help-desk widget: window.fdWidget as the SDK calls it. It reads its configuration from the
// native bridge (WidgetGlobalInterface), keeps the visitor in local storage, draws plain home,
// knowledge-base and topic views, and reports its events back through the bridge.
(function () {
  var bridge = window.WidgetGlobalInterface;
  var config = JSON.parse(bridge.getConfig());
  var listeners = {};
  var sticky = {};
  var views = [];
  var ticketProperties = {};
  var root = document.getElementById('fd-widget');

  function content() { return (config.config && config.config.content) || {}; }
  function header(key, fallback) { return (content().headers || {})[key] || fallback; }
  function placeholder(key, fallback) { return (content().placeholders || {})[key] || fallback; }
  function randomId() { return Math.random().toString(36).slice(2) + Date.now().toString(36); }

  function emit(name, payload, keep) {
    if (keep) sticky[name] = payload;
    (listeners[name] || []).forEach(function (cb) { cb(payload); });
  }

  function loadUser() {
    var user = JSON.parse(localStorage.getItem('fd-user') || 'null');
    if (!user) {
      user = { alias: randomId(), meta: {} };
      localStorage.setItem('fd-user', JSON.stringify(user));
      localStorage.setItem('fd-token', randomId());
      emit('user:created', user, true);
    }
    return user;
  }

  function saveUser(user) { localStorage.setItem('fd-user', JSON.stringify(user)); }

  function button(text, onClick) {
    var b = document.createElement('button');
    b.textContent = text;
    b.onclick = onClick;
    root.appendChild(b);
  }

  function title(text) {
    var h = document.createElement('h1');
    h.textContent = text;
    root.appendChild(h);
  }

  function render(view) {
    root.innerHTML = '';
    if (view.kind === 'kb') {
      title(header('faq', 'Knowledge base'));
      var search = document.createElement('input');
      search.placeholder = placeholder('search_field', 'Search');
      root.appendChild(search);
      if (view.article) title(view.article);
    } else if (view.kind === 'topic') {
      title(view.name || header('chat', 'Support'));
      var text = document.createElement('textarea');
      text.placeholder = placeholder('reply_field', 'Type your message');
      root.appendChild(text);
      button('Send', function () {
        emit('message:sent', { message: { text: text.value, topic: view.id, properties: ticketProperties } });
        text.value = '';
      });
    } else {
      title(header('chat', 'Support'));
      var welcome = (content().welcomeMessage) || '';
      if (welcome) root.appendChild(document.createTextNode(welcome));
      button(header('faq', 'Knowledge base'), function () { show({ kind: 'kb' }); });
      button(header('chat', 'Contact us'), function () { show({ kind: 'topic' }); });
      button('Close', function () { window.fdWidget.close(); });
    }
  }

  function show(view) {
    views.push(view);
    render(view);
    emit('widget:opened', {});
  }

  function ticket(id, properties) {
    if (properties) ticketProperties = properties;
    show({ kind: 'topic', id: id });
  }
  ticket.setProperties = function (properties) { ticketProperties = properties; };

  window.fdWidget = {
    on: function (name, cb) {
      (listeners[name] = listeners[name] || []).push(cb);
      if (name in sticky) cb(sticky[name]);
    },
    open: function (options) {
      views = [];
      show(options && options.id ? { kind: 'topic', id: options.id, name: options.name } : { kind: 'home' });
    },
    back: function () {
      if (views.length > 1) { views.pop(); render(views[views.length - 1]); } else { views = []; show({ kind: 'home' }); }
    },
    openKb: function () { views = []; show({ kind: 'kb' }); },
    openArticle: function (id) { show({ kind: 'kb', article: id }); },
    close: function () { emit('widget:closed', {}); },
    ticket: ticket,
    track: function (name, data) { emit('message:sent', { message: { event: name, data: data } }); },
    onUserStateEvent: function (state) { emit('user:statechange', { data: { userState: state } }); },
    reInit: function (newConfig) {
      config = newConfig;
      if (views.length) render(views[views.length - 1]);
      emit('widget:loaded', {}, true);
      // A configuration with a JWT authenticates the visitor, which the SDK waits for.
      if (newConfig.jwtAuthToken) window.fdWidget.onUserStateEvent('authenticated');
    },
    getToken: function () { loadUser(); return Promise.resolve({ data: { token: localStorage.getItem('fd-token') } }); },
    user: {
      get: function () { return Promise.resolve({ data: loadUser() }); },
      update: function (properties) {
        var user = loadUser();
        Object.keys(properties).forEach(function (k) { user[k] = properties[k]; });
        saveUser(user);
        return Promise.resolve({ data: user });
      },
      clear: function () {
        localStorage.removeItem('fd-user');
        localStorage.removeItem('fd-token');
        emit('user:cleared', {});
        return Promise.resolve({ data: loadUser() });
      }
    }
  };

  loadUser();
  bridge.onWidgetEvent('widget:scriptLoaded', '{}');
  emit('widget:loaded', {}, true);
})();
