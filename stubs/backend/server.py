# Stand-in for the app's backend server, which is not available here. It serves the actions the app
# posts (JSON to <host>/V2/Doctor/<action>, answer {"state", "message", "data"}) with real logic over
# a seed data file held in memory, plus GET /pictures/<file>. Actions are served on https only; plain http
# refuses them (403) and serves the pictures. Codes that the real server would send by
# SMS are printed on stdout as "code <telephone> <code>".
# Usage: python3 server.py --data SEED.json --cert CERT.pem --key KEY.pem [--http-port 80]
#        [--https-port 443] [--pictures DIR] [--bind 127.0.0.1]
import argparse
import base64
import json
import os
import re
import secrets
import ssl
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
PIC_URL = 'http://api.doctor-portal.example/pictures/'
JSON_TYPE = 'application/json; charset=utf-8'
DB = {}     # seed data, changed while the server runs
CODES = {}  # (purpose, telephone) -> code
LOCK = threading.Lock()
PICS = ''   # directory of uploaded pictures
REVIEW = {'1': '登录成功', '2': '请完善个人资料', '3': '您的资料正在审核中', '4': '审核未通过'}
PICTURE_KEYS = ('head_portrait', 'work_card_1', 'work_card_2')
PROFILE_KEYS = ('name', 'sex', 'professional_title', 'hospital_id', 'hospital_name', 'subject_id',
                'identity_card', 'content', 'skilled_project') + PICTURE_KEYS


def answer(state, message, data=None):
    return {'state': state, 'message': message, 'data': {} if data is None else data}


def find(items, key, value):
    return next((x for x in items if value is not None and str(x.get(key)) == str(value)), None)


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def store_picture(data):
    name = secrets.token_hex(8) + ('.png' if data[:4] == b'\x89PNG' else '.jpg')
    with open(os.path.join(PICS, name), 'wb') as f:
        f.write(data)
    return PIC_URL + name


def picture(value):
    """A posted picture: "0" or "" none, a URL kept, else base64 stored as a file."""
    value = str(value)
    if value in ('0', ''):
        return ''
    return value if value.startswith('http') else store_picture(base64.b64decode(value))


def signed_in(id_key):
    """Handler wrapper: the body's token must be an account's current one (else 10106), and
    body[id_key] that account's doctor_id (else 10108)."""
    def wrap(handler):
        def checked(b):
            a = find(DB['accounts'], 'token', b.get('token') or None)
            if a is None:
                return answer('10106', '登录凭证失效')
            if str(b.get(id_key)) != a['doctor_id']:
                return answer('10108', '登录凭证信息不匹配')
            return handler(b, a)
        checked.__name__ = handler.__name__
        return checked
    return wrap


def send_code(purpose, tel):
    code = '%06d' % secrets.randbelow(1000000)
    CODES[(purpose, tel)] = code
    print('code %s %s' % (tel, code), flush=True)
    return answer('10000', '验证码已发送')


def login_answer(state, a):
    message = REVIEW.get(a['type'], '')
    if a['type'] == '4':
        message += '：' + a.get('refuse_reason', '')
    return answer(state, message, {
        'token': a['token'], 'doctor_id': a['doctor_id'], 'name': a.get('name', ''), 'type': a['type'],
        'doc_role_id': a.get('doc_role_id', '1'), 'refuse_reason': a.get('refuse_reason', ''),
        'hx_user': a.get('hx_user') or {'account': 'doctor' + a['doctor_id'], 'password': a['password'][:16]}})


def check_version(b):
    v = DB['version']
    try:
        sent = int(b.get('version_code'))
    except (TypeError, ValueError):
        sent = 0
    if int(v['version_code']) > sent:
        keys = ('version_code', 'version_name', 'content', 'upgrade_address', 'type')
        return answer('10114', '软件版本已升级', {k: v[k] for k in keys})
    return answer('10000', '已是最新版本')


def login(b):
    a = find(DB['accounts'], 'telephone', b.get('account'))
    if a is None:
        return answer('10004', '账号不存在')
    if a['password'] != str(b.get('password')).lower():
        return answer('10005', '密码错误')
    a['token'] = secrets.token_hex(16)
    return login_answer('10104', a)


def auto_login(b):
    a = find(DB['accounts'], 'token', b.get('token') or None)
    if a is None or a['password'] != str(b.get('password')).lower():
        return answer('10106', '登录凭证失效')
    return login_answer('10105', a)


def reg_authcode(b):
    if find(DB['accounts'], 'telephone', b.get('telephone')):
        return answer('10100', '账号已存在')
    return send_code('reg', str(b.get('telephone')))


def reg_initial(b):
    tel = str(b.get('telephone'))
    if find(DB['accounts'], 'telephone', tel):
        return answer('10100', '账号已存在')
    if CODES.get(('reg', tel)) != str(b.get('code')):
        return answer('10008', '验证码错误')
    del CODES[('reg', tel)]
    new_id = str(max([int(a['doctor_id']) for a in DB['accounts']] + [0]) + 1)
    DB['accounts'].append({'doctor_id': new_id, 'telephone': tel, 'password': str(b.get('password')).lower(),
                           'type': '2', 'doc_role_id': '1', 'refuse_reason': '', 'name': ''})
    return answer('10010', '注册成功')


def forget_pwd_authcode(b):
    if find(DB['accounts'], 'telephone', b.get('telephone')) is None:
        return answer('10004', '账号不存在')
    return send_code('reset', str(b.get('telephone')))


def forget_pwd_reset(b):
    tel = str(b.get('telephone'))
    a = find(DB['accounts'], 'telephone', tel)
    if a is None:
        return answer('10004', '账号不存在')
    if CODES.get(('reset', tel)) != str(b.get('code')):
        return answer('10008', '验证码错误')
    del CODES[('reset', tel)]
    a['password'] = str(b.get('password')).lower()
    return answer('10000', '密码重置成功')


@signed_in('doctor_id')
def get_myinfo(b, a):
    d = {k: a.get(k) or '' for k in PROFILE_KEYS}
    if d['professional_title'] not in ('1', '2', '3', '4', '5'):
        d['professional_title'] = '0'
    d['hospital_name'] = a.get('hospital_name') or None
    d['subject_name'] = DB['subjects'].get(str(a.get('subject_id'))) or None
    return answer('10000', '成功', d)


@signed_in('doctor_id')
def sub_personal_info(b, a):
    for k in PROFILE_KEYS:
        if b.get(k) is not None:
            a[k] = picture(b[k]) if k in PICTURE_KEYS else str(b[k])
    if a['type'] == '1':
        return answer('10000', '保存成功')
    a['type'] = '3'
    return answer('10118', '资料已提交，请等待审核')


def get_hospital(b):
    return answer('10000', '成功', DB['hospitals'])


@signed_in('user_id')
def user_get_my_doctors(b, a):
    doctors = a.get('my_doctors') or []
    return answer('10000', '成功', doctors) if doctors else answer('10109', '暂无数据', [])


@signed_in('user_id')
def user_expert_appointments(b, a):
    return answer('10000', '成功', {'expert_list': DB['experts']})


@signed_in('user_id')
def user_sub_appointment(b, a):
    e = find(DB['experts'], 'id', b.get('expert_id'))
    if e is None:
        return answer('10112', '专家不存在')
    mine = [x for x in DB['appointments'] if x['user_id'] == a['doctor_id']]
    if find(mine, 'expert_id', e['id']):
        return answer('10113', '该专家已预约')
    booked = {k: str(b.get(k, '')) for k in ('name', 'sex', 'age', 'address', 'disease_outline')}
    booked.update(id=str(len(DB['appointments']) + 1), user_id=a['doctor_id'], expert_id=e['id'],
                  expert_name=e['name'], out_time=e['out_time'], add_time=now())
    DB['appointments'].append(booked)
    return answer('10000', '预约成功')


@signed_in('user_id')
def user_get_appointments(b, a):
    mine = [{k: v for k, v in x.items() if k != 'user_id'} for x in DB['appointments']
            if x['user_id'] == a['doctor_id']]
    return answer('10000', '成功', {'appointment_list': mine}) if mine else answer('10109', '暂无数据')


@signed_in('doctor_id')
def his_patients_hall(b, a):
    return answer('10000', '成功', DB['hall'])


@signed_in('doctor_id')
def my_his_patients(b, a):
    keys = ('user_id', 'name', 'age', 'sex', 'is_read', 'last_diagnosis', 'update_time')
    mine = [{k: p.get(k, '') for k in keys} for p in DB['patients'] if p['doctor_id'] == a['doctor_id']]
    return answer('10000', '成功', mine) if mine else answer('10109', '暂无数据', [])


@signed_in('doctor_id')
def my_patient_emrinfo(b, a):
    p = find([p for p in DB['patients'] if p['doctor_id'] == a['doctor_id']], 'user_id', b.get('user_id'))
    if p is None or not p.get('records'):
        return answer('10109', '暂无数据', [])
    p['is_read'] = '1'
    return answer('10000', '成功', p['records'])


def modify_head_portrait(b):
    if not isinstance(b.get('myImage'), bytes):
        return answer('10002', '信息不完整')
    url = store_picture(b['myImage'])
    a = find(DB['accounts'], 'token', b.get('token') or None)
    if a is not None:
        a['head_portrait'] = url
    return answer('10000', '成功', {'head_portrait': url})


ACTIONS = {f.__name__: f for f in (
    check_version, login, auto_login, reg_authcode, reg_initial, forget_pwd_authcode, forget_pwd_reset,
    get_myinfo, sub_personal_info, get_hospital, user_get_my_doctors, user_expert_appointments,
    user_sub_appointment, user_get_appointments, his_patients_hall, my_his_patients, my_patient_emrinfo,
    modify_head_portrait)}


def multipart(raw, content_type):
    """Fields of a multipart/form-data body: text as str, files as bytes."""
    boundary = re.search(r'boundary="?([^";]+)', content_type).group(1).encode()
    fields = {}
    for part in raw.split(b'--' + boundary)[1:-1]:
        head, _, body = part[2:].partition(b'\r\n\r\n')
        head = head.decode('utf-8', 'replace')
        name = re.search(r';\s*name="([^"]*)"', head).group(1)
        fields[name] = body[:-2] if 'filename=' in head else body[:-2].decode('utf-8', 'replace')
    return fields


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    timeout = 60

    def reply(self, code, body, content_type, note):
        self.send_response(code)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.send_header('Connection', 'close')
        self.end_headers()
        self.wfile.write(body)
        self.close_connection = True
        sys.stderr.write('%s %s %s\n' % (self.command, self.path, note))

    def do_GET(self):
        name = os.path.basename(self.path.split('?')[0])
        for folder in (PICS, os.path.join(HERE, 'pictures')):
            path = os.path.join(folder, name)
            if self.path.startswith('/pictures/') and name and os.path.isfile(path):
                with open(path, 'rb') as f:
                    return self.reply(200, f.read(), 'image/png' if name.endswith('.png') else 'image/jpeg', 200)
        self.reply(404, b'{"state":"10001","message":"not found","data":{}}', JSON_TYPE, 404)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        if not isinstance(self.connection, ssl.SSLSocket):
            return self.reply(403, b'{"state":"10001","message":"https only","data":{}}', JSON_TYPE, 'refused: http')
        path = self.path.split('?')[0]
        action = path[len('/V2/Doctor/'):] if path.startswith('/V2/Doctor/') else ''
        content_type = self.headers.get('Content-Type', '')
        try:
            body = multipart(raw, content_type) if content_type.startswith('multipart/') else json.loads(raw or b'{}')
            with LOCK:
                out = ACTIONS[action](body) if action in ACTIONS else answer('10001', '操作失败')
        except Exception as e:  # a body the stand-in can't read
            out = answer('10001', '操作失败')
            sys.stderr.write('%s: %r\n' % (action, e))
        self.reply(200, json.dumps(out, ensure_ascii=False).encode('utf-8'), JSON_TYPE, out['state'])

    def log_request(self, code='-', size='-'):
        pass


class Server(ThreadingHTTPServer):
    request_queue_size = 64

    def handle_error(self, request, client_address):
        sys.stderr.write('connection error: %r\n' % (sys.exc_info()[1],))


def main():
    global PICS
    p = argparse.ArgumentParser(description='Stand-in backend of the doctor app.')
    p.add_argument('--data', required=True)
    p.add_argument('--cert', required=True)
    p.add_argument('--key', required=True)
    p.add_argument('--http-port', type=int, default=80)
    p.add_argument('--https-port', type=int, default=443)
    p.add_argument('--pictures')
    p.add_argument('--bind', default='127.0.0.1', help='loopback address to listen on')
    args = p.parse_args()
    with open(args.data, encoding='utf-8') as f:
        DB.update(json.load(f))
    for key in ('accounts', 'hospitals', 'experts', 'appointments', 'patients', 'hall'):
        DB.setdefault(key, [])
    DB.setdefault('subjects', {})
    DB.setdefault('version', {'version_code': '0'})
    PICS = args.pictures or tempfile.mkdtemp(prefix='backend-pictures-')
    os.makedirs(PICS, exist_ok=True)
    plain = Server((args.bind, args.http_port), Handler)
    tls = Server((args.bind, args.https_port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    tls.socket = context.wrap_socket(tls.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=tls.serve_forever, daemon=True).start()
    print('backend ready on %s: http %d https %d, pictures in %s' % (args.bind, args.http_port, args.https_port, PICS),
          flush=True)
    try:
        plain.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
